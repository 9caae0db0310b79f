package com.jalnovia.cm10085.broadband.step1;

import com.melvera.framework.mvp.Model;

interface MainContract {
    interface ViewContract extends Model {
        /**
         * Takes the parent address code and the child index of the clicked level.
         */
        void onAddressSelected(String parentAddrCode, int lvl);

        /** Looks up the standard addresses whose name holds keyword. */
        void onSearch(String keyword);

        /** The address is chosen down to the door (addrCode). */
        void onAddressConfirmed(String address, String addrCode);
    }
}
