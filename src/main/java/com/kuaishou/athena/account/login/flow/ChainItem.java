/*
 * Empty marker interface that bounds the item type a StepChain carries.
 */
package com.kuaishou.athena.account.login.flow;

public interface ChainItem {
}
