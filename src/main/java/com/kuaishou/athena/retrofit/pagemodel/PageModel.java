package com.kuaishou.athena.retrofit.pagemodel;

/**
 * The page of a paged API reply: its items and whether more follow.
 */
public interface PageModel<MODEL> extends Page<MODEL> {
}
