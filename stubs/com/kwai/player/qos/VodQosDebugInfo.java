/*
 * Stand-in for the Kwai player's playback quality record (com.kwai.player.qos, not served): the
 * fields the debug overlay prints. The stand-in player measures none of them and hands out none.
 */
package com.kwai.player.qos;

public class VodQosDebugInfo {
    public int errorCode, playerState, reopenCount;
    public String ip, host, videoCodec, audioCodec, playingUrl, comment;
    public long dnsCost, httpConnectCost, httpFirstByteCost, firstScreenTotalCost, streamOpenCost,
            streamInfoAnalyzeCost, videoDecoderInitCost, decoderFirstFrameCost, firstVideoPacketCost,
            firstFrameRenderCost, videoCachedBytes, videoTotalBytes;
    public boolean preloadEnabled, preloadFinished, useNativeCache;
}
