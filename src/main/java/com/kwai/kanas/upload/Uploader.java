/*
 * Declares the one operation that sends a batched client log report, failing with IOException.
 */
package com.kwai.kanas.upload;

import com.kuaishou.protobuf.log.report.ClientLog;

import java.io.IOException;

public interface Uploader {

    void upload(ClientLog.BatchReport log) throws IOException;

}
