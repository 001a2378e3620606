/*
 * The parsed resource rules: a default rule, the rule list, and backup rule lists keyed by an
 * integer.
 */
package com.kwai.imsdk.internal.config;

import java.util.List;
import java.util.Map;

public final class RulesData {
    public ResourceRule mDefaultRule;
    public List<ResourceRule> mRules;
    public Map<Integer, List<ResourceRule>> mBackupRules;
}
