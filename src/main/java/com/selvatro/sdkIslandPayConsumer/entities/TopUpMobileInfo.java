/*
 * Serializable value holder for the top-up options of one phone, nesting a TopUpRanges object and
 * a list of TopUpPrices.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TopUpMobileInfo implements Serializable {

    private static final long serialVersionUID = 3988495917971003588L;

    public String phone;
    public Boolean openRange;
    public String serviceDestination;
    public String currencyLocal;
    public String currencyRequest;
    public TopUpRanges topUpRanges;
    /**
     * List equality goes element by element, so this field's part in equals follows TopUpPrices'
     * own equals.
     */
    public List<TopUpPrices> topUpPricesList;
    public String operatorId;
    public String country;

}
