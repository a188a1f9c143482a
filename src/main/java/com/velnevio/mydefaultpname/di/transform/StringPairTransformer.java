/*
 * RxJava SingleTransformer that maps the upstream success value through a ScanLeadSource built
 * from the dateScanned and leadId strings given at construction.
 */
package com.velnevio.mydefaultpname.di.transform;

import com.velnevio.mydefaultpname.leadretrieval.repository.ScanLeadSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class StringPairTransformer implements SingleTransformer {
    public final String dateScanned;
    public final String leadId;

    public StringPairTransformer(String dateScanned, String leadId) {
        this.dateScanned = dateScanned;
        this.leadId = leadId;
    }

    @Override
    public final SingleSource apply(Single upstream) {
        // A new ScanLeadSource is created on each apply(), so every composed Single gets its own
        // mapper carrying the same two strings.
        return upstream.map(new ScanLeadSource(this.dateScanned, this.leadId));
    }
}
