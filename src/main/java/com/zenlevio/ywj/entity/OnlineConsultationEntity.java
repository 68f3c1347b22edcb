package com.zenlevio.ywj.entity;

/**
 *在线问诊
 */

public class OnlineConsultationEntity {
}
