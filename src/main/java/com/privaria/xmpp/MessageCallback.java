/*
 * Callbacks for server-pushed messages, taking either a parsed ActivityNotification or a string.
 */
package com.privaria.xmpp;

import com.privaria.easyplay.bean.ActivityNotification;

public abstract interface MessageCallback
{
  public abstract void handleMsg(ActivityNotification notification);

  public abstract void handleMsg(String message);
}
