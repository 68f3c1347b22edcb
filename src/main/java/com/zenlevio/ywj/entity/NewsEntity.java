package com.zenlevio.ywj.entity;

/**
 * 热点资讯
 */

public class NewsEntity {
}
