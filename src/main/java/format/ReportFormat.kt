package format

/**
 * The format crash reports are written in, set by the crash controller's initReporting. None of
 * its members is called in the tree.
 */
interface ReportFormat
