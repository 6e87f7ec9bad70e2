package com.synerel.two_d_admin.store

// Brokers and the rows submitted to each, held in memory for the life of the process.
object BrokerStore {
    private class Submission(val date: String, val time: String, val data: List<Pair<String, Int>>)

    /**
     * Insertion order is kept, so getBrokers lists the oldest broker first and the newest last.
     */
    private val brokers = linkedMapOf<String, MutableList<Submission>>()

    fun getBrokers(): List<String> = brokers.keys.toList()

    fun addBroker(name: String) {
        brokers.getOrPut(name) { mutableListOf() }
    }

    fun addSubmission(broker: String, date: String, time: String, data: List<Pair<String, Int>>) {
        // Creates the broker if it is absent.
        brokers.getOrPut(broker) { mutableListOf() } += Submission(date, time, data)
    }

    /**
     * An unknown broker gives an empty list.
     */
    fun getSubmissions(broker: String): List<Pair<String, Int>> = brokers[broker].orEmpty().flatMap { it.data }

    // For each number, the sum of the amounts submitted to all brokers at that date and time.
    fun getSubmittedTotals(time: String, date: String): Map<String, Int> = brokers.values.flatten()
        .filter { it.date == date && it.time == time }
        .flatMap { it.data }
        .groupBy({ it.first }, { it.second })
        .mapValues { it.value.sum() }
}
