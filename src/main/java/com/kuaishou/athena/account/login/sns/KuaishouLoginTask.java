/*
 * Runnable behind the Kuaishou icon; it calls loginWithSns with provider "KUAI_SHOU" and check tag
 * "nova_kuaishou".
 */
package com.kuaishou.athena.account.login.sns;

final class KuaishouLoginTask implements Runnable {
    private final SnsLoginPanel owner;

    @Override
    public final void run() {
        owner.loginWithSns("KUAI_SHOU", "nova_kuaishou");

    }

    KuaishouLoginTask(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
