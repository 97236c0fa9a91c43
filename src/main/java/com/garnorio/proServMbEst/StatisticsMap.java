/*
 * Maps each pattern to its totals; ResultsTable shows one row per key.
 */
package com.garnorio.proServMbEst;

import java.util.HashMap;

public class StatisticsMap extends HashMap<String, Statistics>{
}
