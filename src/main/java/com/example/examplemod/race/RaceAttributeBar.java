/*
 * Pairs a bar's label, its multiplier and its draw color.
 */
package com.example.examplemod.race;

public record RaceAttributeBar(String label, float multiplier, int color) {}
