/*
 * Deprecated invoice Transaction for a credit bill: it maps the transaction date, invoice id,
 * comment and creator, and its type is fixed to CREDIT_BILL.
 */
package com.zalririx.sdk.api.domains.invoice;

import com.zalririx.sdk.api.domains.ISO8601Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@Deprecated
public abstract class CreditBillTransaction implements Transaction {

    @SerializedName("transactionDate")
    @Override
    public abstract ISO8601Date date();

    @SerializedName("invoiceId")
    public abstract String invoiceId();

    @SerializedName("comment")
    public abstract String comment();

    @SerializedName("createdBy")
    public abstract String createdBy();

    /**
     * Set to CREDIT_BILL for every instance and never reassigned, so type() returns the same value
     * whatever the JSON held.
     */
    @SerializedName("type")
    private final Type transactionType = Type.CREDIT_BILL;

    @SerializedName("type")
    @Override
    public Type type() {
        return transactionType;
    }

    public static TypeAdapter<CreditBillTransaction> typeAdapter(Gson gson) {
        return new CreditBillTransactionImpl.GsonTypeAdapter(gson);
    }
}
