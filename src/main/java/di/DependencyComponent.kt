package di

/** Marker of the response types the network layer hands out. */
interface DependencyComponent
