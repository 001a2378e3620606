/*
 * Enumerates the DNS resolution sources and maps each one to the Future that performs a lookup for
 * it. Callers pick a constant, either directly or by its short name through parse, and call
 * createResolveFuture with an OkHttpClient, a host name and a timeout. Each constant builds its
 * own future type, and LOCAL_RESOLVER does not pass the client on.
 */
package com.velbeno.httpdns;

import com.velbeno.httpdns.future.AliResolveFuture;
import com.velbeno.httpdns.future.BaiduResolveFuture;
import com.velbeno.httpdns.future.InHouseResolveFuture;
import com.velbeno.httpdns.future.LocalResolveFuture;
import com.velbeno.httpdns.future.TxResolveFuture;
import com.velbeno.httpdns.future.WsResolveFuture;
import com.velbeno.httpdns.future.XyResolveFuture;

import java.util.List;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

public enum Resolver {

  ALI_RESOLVER("ali") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new AliResolveFuture(client, hostName, timeout);
    }
  },

  KS_RESOLVER("ks") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new InHouseResolveFuture(client, hostName, timeout);
    }
  },

  TX_RESOLVER("tx") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new TxResolveFuture(client, hostName, timeout);
    }
  },

  WS_RESOLVER("ws") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new WsResolveFuture(client, hostName, timeout);
    }
  },

  XY_RESOLVER("xy") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new XyResolveFuture(client, hostName, timeout);
    }
  },

  BD_RESOLVER("bd") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new BaiduResolveFuture(client, hostName, timeout);
    }
  },

  LOCAL_RESOLVER("local") {
    @Override
    public Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout) {
      return new LocalResolveFuture(hostName, timeout);
    }
  };

  /**
   * Short name stored in ResolvedIp.type and used by ResolveConfig's host groups to refer to a
   * resolver.
   */
  public final String mName;

  Resolver(String name) {
    this.mName = name;
  }

  /**
   * Linear search by mName; an unknown or null name yields null, so callers must check the result
   * before using it.
   */
  public static Resolver parse(String resolverName) {
    Resolver result = null;
    for (Resolver candidate : Resolver.values()) {
      if (candidate.mName.equals(resolverName)) {
        result = candidate;
        break;
      }
    }
    return result;
  }

  /**
   * Each constant overrides this; the returned Future yields the resolved IPs for hostName.
   */
  public abstract Future<List<ResolvedIp>> createResolveFuture(OkHttpClient client, String hostName, long timeout);

}
