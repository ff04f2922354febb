// Stand-in for the unserved com.bigkoo.convenientbanner library: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
