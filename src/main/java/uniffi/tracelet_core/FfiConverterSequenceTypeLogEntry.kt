/*
 * Reads and writes a list of LogEntry as a count followed by each entry, with
 * FfiConverterTypeLogEntry encoding the individual entries.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLogEntry: FfiConverterRustBuffer<List<LogEntry>> {
    override fun read(buf: ByteBuffer): List<LogEntry> {
        val len = buf.getInt()
        return List<LogEntry>(len) {
            FfiConverterTypeLogEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<LogEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLogEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * buf needs room for allocationSize(value) bytes before this is called, because putInt and
     * each element write advance its position.
     */
    override fun write(value: List<LogEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLogEntry.write(it, buf)
        }
    }
}
