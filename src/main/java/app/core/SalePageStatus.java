/*
 * Declares four named states as plain constants, with no fields.
 */
package app.core;

/** SalePageData.StatusDef values. */
public enum SalePageStatus {
    NoStart, Normal, SoldOut, Closed
}
