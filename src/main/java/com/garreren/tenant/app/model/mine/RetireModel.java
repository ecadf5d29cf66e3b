package com.garreren.tenant.app.model.mine;

/**
 * 退房model
 * */
public class RetireModel {
}
