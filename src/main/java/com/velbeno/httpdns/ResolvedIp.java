/*
 * Pairs a host with one resolved IP, its absolute expiry time and a sortable rank; equality and
 * hashing use only the IP.
 */
package com.velbeno.httpdns;

public final class ResolvedIp implements Comparable {

  public final String host;
  public final String ip;
  public final long expireTime;

  public String type;

  public long rank;

  public ResolvedIp(String host, String ip, Resolver type, long ttl) {
    this.host = host;
    this.ip = ip;
    this.type = type.mName;
    this.expireTime = System.currentTimeMillis() + ttl;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ResolvedIp && ip.equals(((ResolvedIp) o).ip);
  }

  @Override
  public int hashCode() {
    return ip.hashCode();
  }

  @Override
  public String toString() {
    return ip;
  }

  @Override
  public int compareTo(Object obj) {
    ResolvedIp another = (ResolvedIp) obj;
    // Sorts ascending by rank; the long difference is cast to int, so ranks need to stay within
    // int range of each other.
    return (int) (rank - another.rank);
  }

}
