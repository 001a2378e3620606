/*
 * Runnable behind the WeChat icon; it calls loginWithSns with provider "WECHAT" and check tag
 * "nova_wechat".
 */
package com.kuaishou.athena.account.login.sns;

final class WechatLoginTask implements Runnable {
    private final SnsLoginPanel owner;

    @Override
    public final void run() {
        owner.loginWithSns("WECHAT", "nova_wechat");
    }

    WechatLoginTask(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
