package com.zenlevio.ywj.entity;

/**
 * 左侧
 */

public class WikiLeft extends BaseWikiEntity {
}
