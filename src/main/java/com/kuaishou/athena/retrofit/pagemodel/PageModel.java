package com.kuaishou.athena.retrofit.pagemodel;

/**
 * Extends raw Page, so getItems() hands implementers an untyped List.
 */
public interface PageModel extends Page {
}
