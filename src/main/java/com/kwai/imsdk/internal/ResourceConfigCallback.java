/*
 * Applies a freshly fetched resource-URL configuration to the session manager's resolver and then
 * rebuilds the resolver's host list. The JSON is parsed twice: first an outer ResourceConfig
 * carrying a version and a data string, then that string as RulesData. Rules replace the current
 * ones only when the version is newer, and the raw text is then saved to preferences. Parse errors
 * are logged and swallowed, and the host list is rebuilt from the hard-coded, default, main and
 * backup rules either way.
 */
package com.kwai.imsdk.internal;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonSyntaxException;
import com.kwai.imsdk.internal.config.ResourceConfig;
import com.kwai.imsdk.internal.config.ResourceRule;
import com.kwai.imsdk.internal.config.RulesData;
import com.kwai.imsdk.internal.util.ConfigFetcher;

import java.util.HashSet;
import java.util.List;

public final class ResourceConfigCallback implements ConfigFetcher.Listener {

    final ImSessionManager manager;

    public ResourceConfigCallback(final ImSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConfigLoaded(final String resourceConfig) {
        final ResourceUrlResolver resourceResolver = this.manager.resourceResolver;
        // An empty or null config skips both the update and the host rebuild.
        if (!TextUtils.isEmpty(resourceConfig)) {
            try {
                ResourceConfig config = resourceResolver.gson.fromJson(resourceConfig,
                    ResourceConfig.class);
                // The version must strictly increase; an equal version, such as 3 arriving after
                // 3, leaves the rules and the stored text untouched.
                if (config != null && config.version > resourceResolver.version) {
                    final RulesData data = resourceResolver.gson
                        .fromJson(config.mData, RulesData.class);
                    if (data != null) {
                        // All four fields are assigned together, and only after the inner JSON has
                        // parsed, so a bad data string leaves the previous rules in place.
                        resourceResolver.version = config.version;
                        resourceResolver.defaultRule = data.mDefaultRule;
                        resourceResolver.rules = data.mRules;
                        resourceResolver.backupRules = data.mBackupRules;
                        resourceResolver.prefs.edit()
                            .putString("key_im_resource_config", resourceConfig).apply();
                    }
                }
            } catch (JsonSyntaxException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (ClassCastException e) {
                ThrowableExtension.printStackTrace(e);
            }

            synchronized (resourceResolver) {
                // The list is cleared and refilled under the resolver's monitor. Collecting into a
                // set first drops hosts that several rules share, so each host appears once.
                resourceResolver.hostList.clear();
                List<String> hosts = resourceResolver.hostList;
                HashSet<String> tempHosts = new HashSet<>();
                ResourceUrlResolver.collectHosts(resourceResolver.hardCodeRule, tempHosts);
                ResourceUrlResolver.collectHosts(resourceResolver.defaultRule, tempHosts);
                if (resourceResolver.rules != null) {
                    for (ResourceRule rule : resourceResolver.rules) {
                        ResourceUrlResolver.collectHosts(rule, tempHosts);
                    }
                }

                if (resourceResolver.backupRules != null) {
                    for (List<ResourceRule> backupList : resourceResolver.backupRules.values()) {
                        if (backupList != null) {
                            for (ResourceRule rule : backupList) {
                                ResourceUrlResolver.collectHosts(rule, tempHosts);
                            }
                        }
                    }
                }

                hosts.addAll(tempHosts);
            }
        }

    }
}
