/*
 * Plain holder for one ledger entry: four strings, amount and type included, kept as text with no
 * parsing or checks, so any formatting such as a currency prefix is added where the entry is
 * displayed.
 */
package com.zallenix.IUser.my_models;

/**
 * One entry of the user's Indie Money ledger, as the service sends it.
 */
public class IndieMoney_model {
    private String dated, description, amount, type;

    public String getDated() {
        return dated;
    }

    public void setDated(String dated) {
        this.dated = dated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
