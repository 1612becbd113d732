/*
 * Holds a promo code with its discount amounts and a status code, with value equality over all
 * four fields. The two-argument constructor leaves both amounts null, so hasValidDiscount is false
 * for such instances. hasValidDiscount passes only when both amounts are present and positive.
 */
package com.evdatec.domain.model.reservation;

import java.math.BigDecimal;
import java.util.Objects;

public class Discount {

    public static final int UNKNOWN_ERROR_CODE = -100;

    private final String promoCode;
    /**
     * Null when built through the two-argument constructor; discountTotal likewise.
     */
    private BigDecimal promoDiscount;
    private BigDecimal discountTotal;
    private final int statusCode;

    public Discount(String promoCode, BigDecimal promoDiscount, BigDecimal discountTotal, int statusCode) {
        this.promoCode = promoCode;
        this.promoDiscount = promoDiscount;
        this.discountTotal = discountTotal;
        this.statusCode = statusCode;
    }

    /**
     * Takes only a code and status; both amounts stay null.
     */
    public Discount(String promoCode, int statusCode) {
        this.promoCode = promoCode;
        this.statusCode = statusCode;
    }


    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public BigDecimal getPromoDiscount() {
        return promoDiscount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Check if discount model contains promo code data.
     *
     * @return true if model contains valid promo code data.
     */
    public boolean hasValidDiscount() {
        // Uses compareTo rather than equals, so 0.00 and 0 both count as zero; for example, total
        // 5.00 with promo 0 fails.
        return discountTotal != null
                && discountTotal.compareTo(BigDecimal.ZERO) > 0
                && promoDiscount != null
                && promoDiscount.compareTo(BigDecimal.ZERO) > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Discount other = (Discount) obj;
        // BigDecimal equals is scale-sensitive, so amounts of 5.0 and 5.00 make unequal discounts;
        // hashCode agrees through BigDecimal.hashCode.
        return statusCode == other.statusCode
                && Objects.equals(promoCode, other.promoCode)
                && Objects.equals(promoDiscount, other.promoDiscount)
                && Objects.equals(discountTotal, other.discountTotal);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same fields equals uses, with a null field contributing 0.
        int result = promoCode != null ? promoCode.hashCode() : 0;
        result = 31 * result + (promoDiscount != null ? promoDiscount.hashCode() : 0);
        result = 31 * result + (discountTotal != null ? discountTotal.hashCode() : 0);
        result = 31 * result + statusCode;
        return result;
    }
}
