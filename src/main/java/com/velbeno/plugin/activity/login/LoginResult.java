/*
 * Plain mutable holder for a login outcome: error code and message, success flag, an untyped
 * payload, and the fromSso flag.
 */
package com.velbeno.plugin.activity.login;

public final class LoginResult
   {
      public int                  errorCode;
      public String               errorMessage;
      public boolean              success;
      public Object data;
      public boolean              fromSso;
   }
