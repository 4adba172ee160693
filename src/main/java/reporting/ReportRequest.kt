package reporting

/**
 * Sets up crash reporting for the named app; every payload names it.
 */
data class ReportRequest(val app: String)
