/*
 * Bundles filters for listing transactions: a string date range plus limit and offset paging, set
 * through one seven-argument constructor.
 */
package com.selvatro.sdkIslandPayConsumer.entities;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class TransactionsFilters {
    public String userId;
    public String startDate;
    public String endDate;
    /**
     * Boxed, so paging values may be passed as null.
     */
    public Integer limit;
    public Integer offset;
    public String walletId;
    public String types;
}
