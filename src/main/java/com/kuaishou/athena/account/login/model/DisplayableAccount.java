/*
 * Lets each login account kind supply the label shown for it.
 */
package com.kuaishou.athena.account.login.model;

public interface DisplayableAccount {
    String display();
}
