/*
 * Holds the HTTP DNS tuning values and the assignment of host names to resolvers, as a
 * serializable object Gson can map by the SerializedName keys. Every field starts at its DEFAULT_
 * constant, so a JSON field that is absent keeps the default when Gson builds the object through
 * the no-arg constructor. A static block fills DEFAULT_HOST_CONFIGS with groups of host names,
 * each tagged with the name of a Resolver constant. Each new instance's mHostConfigs points at
 * that same shared list until it is replaced.
 */
package com.velbeno.httpdns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResolveConfig implements Serializable {

  private static final long serialVersionUID = -2878878173178396459L;

  public static final long DEFAULT_TIMEOUT_QUERY_IP = 5000L;

  public static final long DEFAULT_TIMEOUT_PING_IP = 3000L;

  /**
   * 5 * 1000 * 60 = 300000; ResolvedIp adds a TTL to System.currentTimeMillis(), so a TTL read as
   * milliseconds gives five minutes.
   */
  public static final long DEFAULT_DEFAULT_TTL = 5 * 1000L * 60L;

  public static final long DEFAULT_FETCH_ADVANCE_TIME = 30 * 1000L;

  public static final int DEFAULT_NETWORK_RESOLVE_COUNT = 3;

  public static final int DEFAULT_LOCAL_RESOLVE_COUNT = 3;

  public static final int DEFAULT_PING_RESULT_COUNT = 2;

  public static final long DEFAULT_GOOD_RTT_THRESHOLD = 100L;

  /**
   * Filled once by the static block below; every instance's mHostConfigs refers to this same list
   * object by default, so changing its contents through one instance changes the default seen by
   * all.
   */
  public static final List<HostConfig> DEFAULT_HOST_CONFIGS = new ArrayList<HostConfig>();

  @SerializedName("resolveIpTimeout")
  public long mResolveIpTimeout = DEFAULT_TIMEOUT_QUERY_IP;

  @SerializedName("pingIpTimeout")
  public long mPingIpTimeout = DEFAULT_TIMEOUT_PING_IP;

  @SerializedName("ttl")
  public long mTtl = DEFAULT_DEFAULT_TTL;

  @SerializedName("fetchAdvanceDuration")
  public long mFetchAdvanceDuration = DEFAULT_FETCH_ADVANCE_TIME;

  @SerializedName("networkResolveCount")
  public int mNetworkResolveCount = DEFAULT_NETWORK_RESOLVE_COUNT;

  @SerializedName("localResolveCount")
  public int mLocalResolveCount = DEFAULT_LOCAL_RESOLVE_COUNT;

  @SerializedName("pingResultCount")
  public int mPingResultCount = DEFAULT_PING_RESULT_COUNT;

  @SerializedName("goodRttThreshold")
  public long mGoodRttThreshold = DEFAULT_GOOD_RTT_THRESHOLD;

  /**
   * Replaced wholesale when JSON supplies hostConfigs; otherwise it is the shared default list.
   */
  @SerializedName("hostConfigs")
  public List<HostConfig> mHostConfigs = DEFAULT_HOST_CONFIGS;

  static {
    // Each group pairs one resolver name with its hosts, and a resolver can appear in several
    // groups: ks, tx and ali each appear twice, so the list holds nine entries rather than one per
    // resolver, and LOCAL_RESOLVER gets none.
    List<String> ksHosts = new ArrayList<String>();
    ksHosts.add("js.a.media.example");
    // The short name string such as ks is stored rather than the enum constant, so Resolver.parse
    // turns it back into a constant.
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.KS_RESOLVER.mName, ksHosts));

    List<String> wsHosts = new ArrayList<String>();
    wsHosts.add("ws.pull.media.example");
    wsHosts.add("ws01.pull.media.example");
    wsHosts.add("ws02.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.WS_RESOLVER.mName, wsHosts));

    List<String> txHosts = new ArrayList<String>();
    txHosts.add("tx2.a.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.TX_RESOLVER.mName, txHosts));

    List<String> aliHosts = new ArrayList<String>();
    aliHosts.add("ali2.a.media.example");
    aliHosts.add("alimov2.a.media.example");
    aliHosts.add("aliimg.a.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.ALI_RESOLVER.mName, aliHosts));


    List<String> kspullHosts = new ArrayList<String>();
    kspullHosts.add("ks.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.KS_RESOLVER.mName, kspullHosts));

    List<String> alipullHosts = new ArrayList<String>();
    alipullHosts.add("ali.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.ALI_RESOLVER.mName, alipullHosts));

    List<String> txpullHosts = new ArrayList<String>();
    txpullHosts.add("tx.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.TX_RESOLVER.mName, txpullHosts));

    List<String> xypullHosts = new ArrayList<String>();
    xypullHosts.add("xy.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.XY_RESOLVER.mName, xypullHosts));

    List<String> bdpullHosts = new ArrayList<String>();
    bdpullHosts.add("bd.pull.media.example");
    DEFAULT_HOST_CONFIGS.add(new HostConfig(Resolver.BD_RESOLVER.mName, bdpullHosts));
  }

  @Override
  public String toString() {
    // Nested host configs print through HostConfig.toString.
    return "ResolveConfig{" +
        "mResolveIpTimeout=" + mResolveIpTimeout +
        ", mPingIpTimeout=" + mPingIpTimeout +
        ", mTtl=" + mTtl +
        ", mFetchAdvanceDuration=" + mFetchAdvanceDuration +
        ", mNetworkResolveCount=" + mNetworkResolveCount +
        ", mLocalResolveCount=" + mLocalResolveCount +
        ", mPingResultCount=" + mPingResultCount +
        ", mGoodRttThreshold=" + mGoodRttThreshold +
        ", mHostConfigs=" + mHostConfigs +
        '}';
  }

  /**
   * One resolver-to-hosts assignment; the public no-arg constructor is what deserialization uses,
   * and the package-private one builds the static defaults.
   */
  public static class HostConfig implements Serializable {

    private static final long serialVersionUID = 7057239600245174458L;

    @SerializedName("name")
    public String mName;

    @SerializedName("hosts")
    public List<String> mHosts;

    public HostConfig() {}

    HostConfig(String name, List<String> hosts) {
      mName = name;
      mHosts = hosts;
    }

    @Override
    public String toString() {
      return "HostConfig{" +
          "mName='" + mName + '\'' +
          ", mHosts=" + mHosts +
          '}';
    }
  }

}
