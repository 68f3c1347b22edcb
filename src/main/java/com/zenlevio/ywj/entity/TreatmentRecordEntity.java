package com.zenlevio.ywj.entity;

/**
 * 诊疗记录
 */

public class TreatmentRecordEntity {
}
