package com.kwai.opensdk;

/**
 * A sign-in through the Kwai app; it carries no data of its own.
 */
final class LoginReport extends ReportData {
    @Override
    final String getEventName() {
        return "login";
    }

    @Override
    final boolean parseFromJson(String json) {
        return true;
    }

    @Override
    final String toJsonString() {
        return "{}";
    }
}
