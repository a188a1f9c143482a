package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.leadretrieval.repository.ScanLeadSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

/**
 * Stream transformer that maps every item using the two strings fixed at construction.
 */
public final class StringPairTransformer implements SingleTransformer {
    public final String first;
    public final String second;

    public StringPairTransformer(String first2, String second2) {
        this.first = first2;
        this.second = second2;
    }

    @Override
    public final SingleSource apply(Single upstream) {
        return upstream.map(new ScanLeadSource(this.first, this.second));
    }
}
