/*
 * Turns app launch and quit events into report records saved through SdkUtils.saveReport: a launch
 * keeps its mode, a quit its duration.
 */
package com.kwai.opensdk;

final class ReportCallbackImpl implements ReportCallback {
    ReportCallbackImpl() {
    }

    @Override
    public final void onAppStateChanged(boolean launch, int launchMode, long duration) {
        ReportData reportData;
        if (launch) {
            reportData = new LaunchReportData();
            ((LaunchReportData) reportData).setLaunchMode(launchMode);
        } else {
            reportData = new QuitReport();
            ((QuitReport) reportData).setDuration(duration);
        }

        // SdkUtils.initDatabase must have run first.
        SdkUtils.saveReport(reportData);
    }
}
