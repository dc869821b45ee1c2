/*
 * Holds counters filled in by GuardJavaCSoap.getCurrentStats.
 */
package de.lorlanix.avguard.local;

public class StatsContainer {

	int numDaemons;

	int accessMask;

	long scannedFiles;

	long scannedBytes;

	long blockedCount;
}
