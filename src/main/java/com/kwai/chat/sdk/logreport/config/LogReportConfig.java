package com.kwai.chat.sdk.logreport.config;

/** How the app wants the SDK's logs reported. */
public final class LogReportConfig {
}
