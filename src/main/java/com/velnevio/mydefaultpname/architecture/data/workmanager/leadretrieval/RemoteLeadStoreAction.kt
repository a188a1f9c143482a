package com.velnevio.mydefaultpname.architecture.data.workmanager.leadretrieval

import com.velnevio.mydefaultpname.architecture.data.entity.remote.leadretrieval.RemoteLeadEntity
import io.reactivex.rxjava3.functions.Action

/** Stores the server's answer to a lead push in its table. */
class RemoteLeadStoreAction(val remoteLead: RemoteLeadEntity) : Action {
    override fun run() {
        // Nothing is written until run is called, and it is written on the thread that runs it.
        remoteLead.saveToDatabase()
    }
}
