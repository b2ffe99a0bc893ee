package com.example.hmo.bns.pops;

/**
 * Tells the user that no new support ticket can be opened while the open ones reach the limit:
 * the same message dialog as pop_account_suspended, with its own texts.
 */
public class pop_TicketsLimit extends pop_account_suspended {
    /**
     * Runs after the parent's field initializers, so these ids replace the suspension texts.
     */
    public pop_TicketsLimit() {
        bigMessage = ma.safe.bnflash.R.string.tickets_limit_reached;
        smallMessage = ma.safe.bnflash.R.string.tickets_limit_reached_desc;
    }
}
