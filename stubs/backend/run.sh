#!/bin/sh
# Runs the backend's stand-in alone (see README.md): ./stubs/backend/run.sh [port] [data.json]
# Needs only a JDK and fastjson 1.2.83 (fetched into ~/.m2 by any mvn build of this project).
set -e
cd "$(dirname "$0")/../.."
JAR="$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar"
[ -f "$JAR" ] || mvn -B -q dependency:get -Dartifact=com.alibaba:fastjson:1.2.83
mkdir -p target/backend
javac -nowarn -encoding UTF-8 -d target/backend -cp "$JAR" stubs/backend/src/stubs/backend/*.java
exec java -cp "target/backend:$JAR" stubs.backend.Backend "${1:-8080}" "${2:-stubs/backend/data.json}"
