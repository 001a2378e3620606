/*
 * Builds download URLs for resources from URL-template rules. The rules are a list of primary
 * rules matched by resource type, a default rule, per-type backup lists, and a built-in hard-coded
 * rule used while no default is loaded. ResourceConfigCallback fills the rule fields and derives
 * hostList from them. Templates have {RESOURCE_ID} replaced and, when a size is given, {w} and
 * {h}.
 */
package com.kwai.imsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;

import com.google.gson.Gson;
import com.kwai.imsdk.internal.config.HardCodeResourceRule;
import com.kwai.imsdk.internal.config.ResourceRule;
import com.kwai.imsdk.internal.resource.ResourceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResourceUrlResolver {

    SharedPreferences prefs;
    private Context context;
    List<ResourceRule> rules;
    ResourceRule defaultRule;
    Map<Integer, List<ResourceRule>> backupRules;
    ResourceRule hardCodeRule;
    /**
     * Version of the applied config; it stays 0 until a config with a higher version is accepted.
     */
    public int version = 0;
    Gson gson = new Gson();
    private boolean useWebp = true;
    /**
     * Hosts from all rules, rebuilt under this object's monitor by ResourceConfigCallback.
     */
    List<String> hostList = new ArrayList<>();

    public ResourceUrlResolver(final Context context) {
        this.context = context;
        this.hardCodeRule = new HardCodeResourceRule();
        this.prefs = this.context.getSharedPreferences("im_resource_config", Context.MODE_PRIVATE);
    }

    /**
     * Uses the first primary rule whose type matches. With no rules loaded, or no match, it falls
     * back to the default rule. For example, with rules of types 1 and 2, a type-2 resource uses
     * the second rule.
     */
    public final String resolveUrl(final ResourceInfo resInfo, final Point size) {
        if (this.rules == null) {
            return this.resolveDefaultUrl(resInfo, size);
        } else {
            Iterator<ResourceRule> rulesIterator = this.rules.iterator();

            while (true) {
                ResourceRule rule;
                do {
                    if (!rulesIterator.hasNext()) {
                        return this.resolveDefaultUrl(resInfo, size);
                    }

                    rule = rulesIterator.next();
                } while (rule.mType != resInfo.type);

                return this.buildUrl(rule, resInfo, size);
            }
        }
    }

    static void collectHosts(final ResourceRule rule,
                             final HashSet<String> hosts) {
        if (rule != null) {
            addHost(rule.mUrl, hosts);
            addHost(rule.mWebpUrl, hosts);
            addHost(rule.mWebpScaleUrl, hosts);
        }

    }

    private static void addHost(final String url, final HashSet<String> hosts) {
        // A url with no host part adds nothing.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            hosts.add(host);
        }

    }

    /**
     * Builds one URL per backup rule for this type, in list order, skipping rules whose own type
     * differs. An absent, null or empty list yields an empty immutable list.
     */
    public final List<String> resolveUrls(final ResourceInfo resInfo, final Point size) {
        if (this.backupRules != null && this.backupRules.containsKey(resInfo.type)) {
            List<ResourceRule> resourceRules = this.backupRules.get(resInfo.type);
            if (resourceRules != null && !resourceRules.isEmpty()) {
                ArrayList<String> list = new ArrayList<>();
                Iterator<ResourceRule> rulesIterator = resourceRules.iterator();

                while (rulesIterator.hasNext()) {
                    ResourceRule rule = rulesIterator.next();
                    if (rule.mType == resInfo.type) {
                        list.add(this.buildUrl(rule, resInfo, size));
                    }
                }

                return list;
            } else {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }

    }

    public final String resolveDefaultUrl(final ResourceInfo resInfo, final Point size) {
        // A loaded default rule takes precedence over the hard-coded one.
        ResourceRule rule = this.defaultRule == null ? this.hardCodeRule : this.defaultRule;
        return this.buildUrl(rule, resInfo, size);
    }

    private String buildUrl(final ResourceRule rule, final ResourceInfo resInfo, final Point size) {
        // A null size selects the unscaled template and leaves {w} and {h} in place; a size of
        // 200x100 turns {w} into 200 and {h} into 100. useWebp is true, and nothing in this class
        // changes it.
        boolean shouldScale = size != null;
        String url = rule.getUrl(this.useWebp, shouldScale);
        url = url.replace("{RESOURCE_ID}", resInfo.resourceId);
        if (shouldScale) {
            url = url.replace("{w}", String.valueOf(size.x)).replace("{h}", String.valueOf(size.y));
        }

        return url;
    }
}
