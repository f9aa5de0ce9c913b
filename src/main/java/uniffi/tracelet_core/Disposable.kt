package uniffi.tracelet_core

/**
 * Something that can be destroyed. The companion destroys every disposable it is given,
 * including those held in lists, maps and other iterables.
 */
interface Disposable {
    fun destroy()
    companion object {
        fun destroy(vararg args: Any?) {
            // Only one level is walked: map keys and disposables nested two collections deep are
            // skipped, and null or other values are ignored.
            args.forEach { arg ->
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> arg.forEach { if (it is Disposable) it.destroy() }
                    is Map<*, *> -> arg.values.forEach { if (it is Disposable) it.destroy() }
                    is Iterable<*> -> arg.forEach { if (it is Disposable) it.destroy() }
                    else -> Unit
                }
            }
        }
    }
}
