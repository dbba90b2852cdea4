// Stand-in for Google Play Billing: ProductDetails (one subscription offer with one pricing phase).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final SubscriptionOfferDetails offer;

    public ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new SubscriptionOfferDetails(new PricingPhases(new PricingPhase(formattedPrice)), "offer-" + productId);
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Always one offer with one pricing phase, even for a product that is not a subscription, for
     * which the real method gives null.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(offer);
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases;
        private final String offerToken;

        SubscriptionOfferDetails(PricingPhases pricingPhases, String offerToken) {
            this.pricingPhases = pricingPhases;
            this.offerToken = offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }

    public static final class PricingPhases {
        private final PricingPhase phase;

        PricingPhases(PricingPhase phase) {
            this.phase = phase;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(phase);
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
