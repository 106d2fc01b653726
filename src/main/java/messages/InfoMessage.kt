package messages

/** A note the details screen shows once a new companion is saved. */
class InfoMessage
