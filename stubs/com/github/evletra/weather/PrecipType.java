// Stand-in for the weather library's PrecipType: what the WeatherView lets fall.
package com.github.evletra.weather;

public enum PrecipType {
    RAIN, SNOW, CLEAR
}
