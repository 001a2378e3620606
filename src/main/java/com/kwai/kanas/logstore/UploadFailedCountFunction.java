/*
 * Guava function that reads a LogRecord's upload failure count, returning 0 when it is NULL so
 * Optional.transform never gets null.
 */
package com.kwai.kanas.logstore;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.kwai.kanas.db.greendao.LogRecord;

final class UploadFailedCountFunction
        implements Function {

    static final Function INSTANCE = new UploadFailedCountFunction();

    private UploadFailedCountFunction() {}

    @Override
    public final Object apply(Object input) {
        return Optional.fromNullable(((LogRecord)input).getUploadFailedCount()).or(0);
    }
}
