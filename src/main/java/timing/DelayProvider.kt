package timing

/**
 * Gives the delay, in milliseconds, before a report is sent again.
 */
fun interface DelayProvider {
    fun generate(): Long
}
