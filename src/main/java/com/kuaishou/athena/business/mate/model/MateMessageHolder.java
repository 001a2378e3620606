/*
 * Plain container pairing a MateInfo with an IM MessageHolder; MateMessageAccessor reads and
 * writes both fields by type.
 */
package com.kuaishou.athena.business.mate.model;

import com.kuaishou.athena.model.MateInfo;
import com.kwai.imsdk.MessageHolder;

public class MateMessageHolder  {
    public MateInfo mateInfo;
    public MessageHolder imMessage;

    public MateMessageHolder() {
        super();
    }
}
