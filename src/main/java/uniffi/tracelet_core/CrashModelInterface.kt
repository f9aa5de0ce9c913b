/*
 * Declares the crash-model queries CrashModel implements: feature names, threshold check,
 * probability score and tree count.
 */
package uniffi.tracelet_core

interface CrashModelInterface {
    
    fun `featureNames`(): List<kotlin.String>
    
    fun `isCrash`(`features`: List<kotlin.Double>, `threshold`: kotlin.Double): kotlin.Boolean
    
    fun `predictProba`(`features`: List<kotlin.Double>): kotlin.Double
    
    fun `treeCount`(): kotlin.UInt
    
    
    companion object
}
