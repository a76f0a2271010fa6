package logging

import tv.teads.sdk.utils.sumologger.SumoLogger

/** The loggers an ad component reports to: Teads' Sumo Logic event logger. */
class Loggers(val sumoLogger: SumoLogger)
