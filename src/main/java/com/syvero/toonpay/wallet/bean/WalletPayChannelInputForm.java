/*
 * Serializable form with no fields, so an instance carries no data.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletPayChannelInputForm implements Serializable {
}
